/*
 * Plots orbits of the Harper map, wrapped into the unit square, into a pixel buffer on a
 * background thread, then draws that buffer with axes onto the canvas. A click seeds one orbit
 * from the clicked point (pointmode). A drag rectangle zooms the view and, with autorandommode,
 * seeds INITNUM random orbits (randommode). ImageSet reads these flags and steps the shared theta
 * and p fields through iterate_dynamics. startthread lets only one worker run at a time, and
 * threadActive and shouldStop, shared with the event thread, let cancelCalc end a run and restore
 * the previous view.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class GCD_Harper extends GraphCanvasDrag implements Runnable {
  double Kparam=0.1;
  double Lparam=0.1;
  /**
   * Current orbit point: mouseReleased seeds it, iterate_dynamics overwrites it each step, and
   * ImageSet reads it back.
   */
  double theta,p;
  final static int INITNUM=50,
    ITERATENUM=500,ITERATEMAX=10000;
  Thread rbthread;
  /**
   * Volatile because the event thread and the worker both read and write these flags.
   */
  volatile boolean threadActive=false,shouldStop=false;
  /**
   * Opaque ARGB colour for click-seeded orbits; each random orbit picks its own colour.
   */
  public int colorint=Color.red.getRGB();
  /**
   * Deferred clear, done at the start of the next ImageSet or on the next click.
   */
  public boolean clearpix=false;
  public boolean autorandommode=true;  
  public boolean randommode=false,pointmode=false;
  public GCD_Harper(int width,int height,double xmin,
		    double xmax,double ymin,double ymax,
		    String Xlabel,String Ylabel,int divxnum,int divynum){
    super(width,height,xmin,xmax,ymin,ymax,Xlabel,Ylabel,divxnum,divynum);
    setrectColor(Color.black);
  }
    public void setup(){
    xminold=xmin;xmaxold=xmax;yminold=ymin;ymaxold=ymax;
    xmin=xminorg;xmax=xmaxorg;
    ymin=yminorg;ymax=ymaxorg;

    if(offimageALL==null ){
      offimageALL=createImage(mywidth,myheight);
      drawAxis(offimageALL.getGraphics());
      getGraphics().drawImage(offimageALL,0,0,this);
    }
    startthread();
  }
  public void startthread(){
    // A call made while a worker runs is ignored. threadActive is set before start, so a second
    // call is rejected at once.
    if(threadActive) return;
    if(rbthread!=null) rbthread=null;
    rbthread=new Thread(this);
    threadActive=true;
    rbthread.start();
  }
  public void run(){
    drawAll();
    shouldStop=false;
    threadActive=false;
  }
   public void drawAll(){
    pixeldraw();
    // Skipped after a cancel, because the stop path clears threadActive; the pixel image is drawn
    // at x offset yaxispos.
    if(threadActive){
      offimageALL=createImage(mywidth,myheight);
      Graphics offgALL=offimageALL.getGraphics();
      offgALL.setColor(Color.white);
      offgALL.fillRect(0,0,mywidth,myheight);
      drawAxis(offgALL);
      offgALL.drawImage(piximage,yaxispos,0,this);
      offgALL.dispose();
      Graphics g=getGraphics();
      g.drawImage(offimageALL,0,0,this);
      g.dispose();
    }
  }
  public void ImageSet(){
    int i,count,remainder,remainder_p,j;
    int color_param;
    int xpos,ypos;
    Graphics ga;
    if(clearpix){  clearPixel(); clearpix=false;}
    if(pointmode){
      i=0;
      // Stop after ITERATENUM+1 plotted points (501) or ITERATEMAX steps. Steps outside the view
      // are taken but not drawn.
      for(count=0;count<ITERATEMAX;count++){
	if(theta>=xmin&&theta<=xmax&&p>=ymin&&p<=ymax){
	  xpos=x2pix(theta);
	  ypos=y2pix(p);
	  pixel[ypos*xpix+xpos]=colorint;
	  i++;
	  if(i>ITERATENUM) break;
	}
	iterate_dynamics(theta,p);
	if(shouldStop){shouldStop=false;threadActive=false;pointmode=false;return;}

      }// count
      pointmode=false;
    }
    if(randommode){
      for(j=0;j<INITNUM;j++){
	// Percent of j and of j-1. With INITNUM 50, j=5 gives 10 and 8, so 10% shows; j=0 gives 0 and
	// -2, so 0% shows.
	remainder_p=mypercent(j-1)%10;
	remainder=mypercent(j)%10;
	// show progress every 10 percent
	if(remainder_p!=0&&remainder==0){
	  ga=getGraphics();
	  ga.setColor(Color.red);
	  ga.drawImage(offimageALL,0,0,this);
	  try{rbthread.sleep(10);}catch (InterruptedException e){};
	  ga.drawString(mypercent(j)+"%",16,(int)(myheight/2.0)+10);
	  try{rbthread.sleep(10);}catch (InterruptedException e){};
	  ga.dispose();
	}
	theta=xmin+(xmax-xmin)*Math.random();
	p=ymin+(ymax-ymin)*Math.random();
	i=0;
	// Opaque alpha combined with a random 24-bit RGB value, one per orbit.
	color_param=0xff000000|(int)(0xFFffff*Math.random());
	for(count=0;count<ITERATEMAX;count++){
	  if(theta>=xmin&&theta<=xmax&&p>=ymin&&p<=ymax){
	    xpos=x2pix(theta);
	    ypos=y2pix(p);
	    pixel[ypos*xpix+xpos]=color_param;
	    i++;
	    if(i>ITERATENUM) break;
	  }
	  iterate_dynamics(theta,p);
	  if(shouldStop){shouldStop=false;threadActive=false;randommode=false;return;}

	}// count
      }// j
      randommode=false;
    }// randommode
   
  }
  // one step of the Harper map, wrapped into the unit square
  public void iterate_dynamics(double myx,double myy){
    // The p step uses the already updated theta, not myx. Wrapping keeps both values in [0,1]; for
    // example, theta 1.3 becomes about 0.3.
    theta=myx+Kparam*Math.sin(2.0*Math.PI*myy)/(2.0*Math.PI);
    while(theta>1)theta-=1.0;
    while(theta<0)theta+=1.0;
    p=myy-Lparam*Math.sin(2.0*Math.PI*theta)/(2.0*Math.PI);
    while(p>1)p-=1.0;
    while(p<0)p+=1.0;
  }
  public void mousePressed(MouseEvent e){
    if(threadActive) return;
    super.mousePressed(e);
  }
  public void mouseReleased(MouseEvent e){
    if(threadActive) return;
    // A press and release within one pixel of each other, inside the area, count as a click; the x
    // pixel is shifted by yaxispos to match the plot offset.
    if(Math.abs(xstart_pxl-e.getX())<2
       &&Math.abs(ystart_pxl-e.getY())<2
       &&inArea(e.getX(),e.getY())) {
      if(clearpix){clearPixel();clearpix=false;}
      theta=pix2x(e.getX()-yaxispos);
      p=pix2y(e.getY());
      pointmode=true;
      isDragging=false;
      startthread();
    }
    super.mouseReleased(e);
  }
  public void mouseDragged(MouseEvent e){
    if(threadActive) return;
    super.mouseDragged(e);
  }
  public void myMouseUPEvent(){
    // Keeps the current bounds so cancelCalc can return to them.
    xminold=xmin;xmaxold=xmax;yminold=ymin;ymaxold=ymax;
    pix2xminmax(xstart_pxl,xstop_pxl);
    pix2yminmax(ystart_pxl,ystop_pxl);
    clearpix=true;
    if(autorandommode) randommode=true;
    startthread();
  }
  public int mypercent(int i){
    // Integer percent; randommode is checked first when both flags are set.
    if(randommode) return 100*i/INITNUM;
    if(pointmode) return 100*i/ITERATENUM;
    return 0;
  }
  public void cancelCalc(){
    shouldStop=true;
    // Restores the bounds saved by setup or myMouseUPEvent.
    xmin=xminold;xmax=xmaxold;ymin=yminold;ymax=ymaxold;
  }
  public void clearPixel(){
    int i;
    if(pixel!=null){
      // Fills every pixel with opaque white.
      for(i=0;i<pixelnum;i++) pixel[i]=0xffffffff;
    }
  }
  public void resize(){
    xmin=xminorg;xmax=xmaxorg;
    ymin=yminorg;ymax=ymaxorg;
    clearpix=true;
    startthread();
  }
}
