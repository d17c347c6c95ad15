/*
 * Draws a plot panel: a pixel buffer mapped linearly onto the range [xmin,xmax]x[ymin,ymax],
 * framed by ticked axes, with rubber-band rectangle selection. Subclasses fill pixel in ImageSet,
 * and pixeldraw wraps the buffer in an image. While offimageALL is still null, paint calls setup;
 * after that it only draws offimageALL. The conversion helpers map between range values and pixel
 * indices. The mouse handlers record the drag corners in canvas coordinates and pass control to
 * myMouseUPEvent on release.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.MemoryImageSource;
import java.util.Arrays;

/**
 * Canvas with axes around a pixel image of the range [xmin,xmax]x[ymin,ymax]. Dragging a
 * rectangle on the image calls myMouseUPEvent; subclasses fill the pixels in ImageSet.
 */
public abstract class GraphCanvasDrag extends Canvas implements MouseListener,MouseMotionListener{
  int mywidth,myheight;
  double xmin,xmax,ymin,ymax;
  double xminorg,xmaxorg,yminorg,ymaxorg;
  double xminold,xmaxold,yminold,ymaxold;
  String Xlabel,Ylabel;
  int divxnum,divynum;
  // The pixel image stands at (yaxispos,0); the x axis and its labels go below it.
  int yaxispos=60;
  int xpix,ypix,pixelnum;
  int[] pixel;
  Image piximage,offimageALL;
  /**
   * Drag corners in canvas coordinates, so x still includes the yaxispos offset; they are set by
   * mousePressed and mouseReleased.
   */
  int xstart_pxl,ystart_pxl,xstop_pxl,ystop_pxl;
  boolean isDragging=false;
  Color rectColor=Color.black;
  public GraphCanvasDrag(int width,int height,double xmin,
			 double xmax,double ymin,double ymax,
			 String Xlabel,String Ylabel,int divxnum,int divynum){
    mywidth=width;myheight=height;
    this.xmin=xminorg=xminold=xmin;this.xmax=xmaxorg=xmaxold=xmax;
    this.ymin=yminorg=yminold=ymin;this.ymax=ymaxorg=ymaxold=ymax;
    this.Xlabel=Xlabel;this.Ylabel=Ylabel;
    this.divxnum=divxnum;this.divynum=divynum;
    // The image fills the canvas except for 75 columns of axis margin and 60 rows for x labels;
    // for a 500x500 canvas xpix is 425 and ypix is 440.
    xpix=mywidth-yaxispos-15;
    ypix=myheight-60;
    pixelnum=xpix*ypix;
    pixel=new int[pixelnum];
    // Opaque white.
    Arrays.fill(pixel,0xffffffff);
    setPreferredSize(new Dimension(mywidth,myheight));
    addMouseListener(this);
    addMouseMotionListener(this);
  }
  public abstract void ImageSet();
  public abstract void myMouseUPEvent();
  public abstract void setup();
  public void setrectColor(Color c){
    rectColor=c;
  }
  public void pixeldraw(){
    ImageSet();
    // The scan width is xpix, so pixel[j*xpix+i] is column i of row j; ImageSet must have filled
    // pixel before this call.
    piximage=createImage(new MemoryImageSource(xpix,ypix,pixel,0,xpix));
  }
  public void paint(Graphics g){
    // The first paint draws the axes and starts the first run.
    if(offimageALL==null) setup();
    g.drawImage(offimageALL,0,0,this);
  }
  public void drawAxis(Graphics g){
    int i,pos;
    String s;
    FontMetrics fm=g.getFontMetrics();
    g.setColor(Color.black);
    // The frame sits one pixel outside the image on every side, so it never covers a plotted
    // pixel.
    g.drawRect(yaxispos-1,-1,xpix+1,ypix+1);
    for(i=0;i<=divxnum;i++){
      // Ticks run from the first to the last image column; with xpix 425 and divxnum 6, i=6 gives
      // 6*424/6 = 424, the last column.
      pos=yaxispos+i*(xpix-1)/divxnum;
      s=tickLabel(xmin+i*(xmax-xmin)/divxnum,(xmax-xmin)/divxnum);
      g.drawLine(pos,ypix,pos,ypix+4);
      g.drawString(s,pos-fm.stringWidth(s)/2,ypix+18);
    }
    for(i=0;i<=divynum;i++){
      // Ticks count upward from the bottom row ypix-1, because y grows upward on screen.
      pos=ypix-1-i*(ypix-1)/divynum;
      s=tickLabel(ymin+i*(ymax-ymin)/divynum,(ymax-ymin)/divynum);
      g.drawLine(yaxispos-5,pos,yaxispos-1,pos);
      // The baseline is kept at least 12, so the top label is not cut off at the canvas edge.
      g.drawString(s,yaxispos-7-fm.stringWidth(s),Math.max(pos+5,12));
    }
    g.drawString(Xlabel,yaxispos+xpix/2,ypix+38);
    g.drawString(Ylabel,4,ypix/2);
  }
  // enough decimals to tell neighbouring ticks apart
  String tickLabel(double v,double step){
    // For a step of 0.25, -log10 gives 0.60, ceil gives 1 and adding 1 gives 2 digits, so the
    // label prints "0.25". A step of 10 gives 0 and is raised to the minimum of 1.
    int digits=Math.max(1,(int)Math.ceil(-Math.log10(step))+1);
    return String.format("%."+digits+"f",v);
  }
  // value to pixel index: both ends of the range fall inside the image, y grows upward
  public int x2pix(double x){
    // Rounding maps xmin to column 0 and xmax to column xpix-1. Values outside the range give
    // indices outside 0..xpix-1, and this method does not clamp them.
    return (int)Math.round((x-xmin)/(xmax-xmin)*(xpix-1));
  }
  public int y2pix(double y){
    // The axis is flipped: ymin lands on the bottom row ypix-1 and ymax on row 0.
    return ypix-1-(int)Math.round((y-ymin)/(ymax-ymin)*(ypix-1));
  }
  public double pix2x(int i){
    // This is the exact inverse without rounding, so column 0 gives xmin and column xpix-1 gives
    // xmax.
    return xmin+i*(xmax-xmin)/(xpix-1);
  }
  public double pix2y(int j){
    return ymin+(ypix-1-j)*(ymax-ymin)/(ypix-1);
  }
  public boolean inArea(int x,int y){
    return x>=yaxispos&&x<yaxispos+xpix&&y>=0&&y<ypix;
  }
  // new range from two drag corners in canvas coordinates, in either order
  public void pix2xminmax(int x1,int x2){
    // Canvas x is shifted by yaxispos to get an image column; y needs no shift because the image
    // starts at row 0. Taking min and max makes a right-to-left drag give the same range.
    double a=pix2x(x1-yaxispos),b=pix2x(x2-yaxispos);
    xmin=Math.min(a,b);xmax=Math.max(a,b);
  }
  public void pix2yminmax(int y1,int y2){
    double a=pix2y(y1),b=pix2y(y2);
    ymin=Math.min(a,b);ymax=Math.max(a,b);
  }
  public void mousePressed(MouseEvent e){
    // A drag begins only on the pixel image.
    if(!inArea(e.getX(),e.getY())) return;
    xstart_pxl=e.getX();ystart_pxl=e.getY();
    isDragging=true;
  }
  public void mouseDragged(MouseEvent e){
    if(!isDragging) return;
    Graphics g=getGraphics();
    // Redrawing the stored image first erases the previous rubber band. The rectangle is drawn
    // straight to the screen and never enters offimageALL.
    g.drawImage(offimageALL,0,0,this);
    g.setColor(rectColor);
    g.drawRect(Math.min(xstart_pxl,e.getX()),Math.min(ystart_pxl,e.getY()),
	       Math.abs(e.getX()-xstart_pxl),Math.abs(e.getY()-ystart_pxl));
    g.dispose();
  }
  public void mouseReleased(MouseEvent e){
    if(!isDragging) return;
    // The flag is cleared before the handler runs. The release point may lie outside the image,
    // since only the press was checked.
    isDragging=false;
    xstop_pxl=e.getX();ystop_pxl=e.getY();
    myMouseUPEvent();
  }
  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mouseMoved(MouseEvent e){}
}
