/*
 * JUnit tests that launch HarpMain through main, find its frame, and drive the GCD_Harper canvas
 * and the control panel with synthetic mouse, action, item and adjustment events. After any action
 * that starts a drawing run, idle waits for rbthread to finish. The tests then check the pixel
 * array, the range fields, and whether offimageALL shows those pixels. The last tests build a
 * GCD_Harper directly to check the map step, the coordinate conversions and the drag ordering.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Drives HarpMain as main builds it, in a shown frame (needs a display: run under xvfb-run). */
class HarpMainTest {
  /**
   * These are ARGB ints, comparable both with pixel entries and with BufferedImage.getRGB; WHITE
   * is the opaque white the canvas is filled with.
   */
  static final int WHITE=0xffffffff,RED=Color.red.getRGB(),BLUE=Color.blue.getRGB();
  JFrame frame;
  HarpMain m;
  GCD_Harper h;

  void start() throws Exception {
    HarpMain.main(null);
    // Disposed frames from earlier tests are not displayable, so this finds the frame that main
    // has just built.
    for(Frame f:Frame.getFrames()) if(f.isDisplayable()) frame=(JFrame)f;
    m=(HarpMain)frame.getContentPane().getComponent(0);
    h=m.harp;
    idle();
  }
  @AfterEach void close() {
    if(frame!=null) frame.dispose();
  }
  // waits for the drawing thread (the first paint starts one)
  void idle() throws Exception {
    // Polls for up to about 5 seconds for the run thread to appear, then waits up to 30 seconds
    // for it to end. threadActive must be false by then.
    for(int i=0;i<500&&h.rbthread==null;i++) Thread.sleep(10);
    h.rbthread.join(30000);
    assertFalse(h.threadActive);
  }
  void mouse(int id,int x,int y) {
    h.dispatchEvent(new MouseEvent(h,id,0,0,x,y,1,false,MouseEvent.BUTTON1));
  }
  void drag(int x0,int y0,int x1,int y1) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED,x0,y0);
    // A single intermediate drag event exercises the rubber-band drawing between press and
    // release.
    mouse(MouseEvent.MOUSE_DRAGGED,(x0+x1)/2,(y0+y1)/2);
    mouse(MouseEvent.MOUSE_RELEASED,x1,y1);
  }
  void click(int x,int y) {
    mouse(MouseEvent.MOUSE_PRESSED,x,y);
    mouse(MouseEvent.MOUSE_RELEASED,x,y);
  }
  void press(java.awt.Button b) {
    // The action command is the button label, which matches what a real press of an AWT Button
    // sends.
    b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
  }
  void button(java.awt.Button b) throws Exception {
    press(b);
    idle();
  }
  void choose(java.awt.Choice c,String item) {
    // Choice.select does not notify listeners, so the item event is sent by hand.
    c.select(item);
    c.dispatchEvent(new ItemEvent(c,ItemEvent.ITEM_STATE_CHANGED,item,ItemEvent.SELECTED));
  }
  long count(int rgb) {
    return Arrays.stream(h.pixel).filter(v->v==rgb).count();
  }
  void assertRange(double xmin,double xmax,double ymin,double ymax) {
    assertArrayEquals(new double[]{xmin,xmax,ymin,ymax},new double[]{h.xmin,h.xmax,h.ymin,h.ymax},1e-12);
  }
  // what reaches the screen image: the pixels at yaxispos, and the axis frame left of them
  void assertShown() {
    BufferedImage off=(BufferedImage)h.offimageALL;
    // Entry i is column i%xpix and row i/xpix of the pixel array, shifted right by yaxispos in the
    // off-screen image.
    for(int i=0;i<h.pixelnum;i++) assertEquals(h.pixel[i],off.getRGB(h.yaxispos+i%h.xpix,i/h.xpix));
    assertEquals(Color.black.getRGB(),off.getRGB(h.yaxispos-1,h.ypix/2));
  }

  @Test void startShowsEmptyUnitSquareAndParameters() throws Exception {
    start();
    assertEquals("Harper Map",frame.getTitle());
    assertRange(0,1,0,1);
    assertEquals(0.1,m.mykpnl.myK);
    assertEquals(0.1,m.mykpnl.myL);
    assertEquals(h.pixelnum,count(WHITE));
    assertShown();
  }
  @Test void randomButtonDrawsOrbitsInTheirOwnColours() throws Exception {
    start();
    button(m.randbtn);
    long colours=Arrays.stream(h.pixel).filter(v->v!=WHITE).distinct().count();
    assertTrue(colours>=40&&colours<=50,"colours: "+colours);
    assertShown();
  }
  @Test void clickDrawsOneOrbitAndBiggerMoveZooms() throws Exception {
    start();
    // x=10 lies left of yaxispos, so the press never starts a drag and nothing is drawn.
    click(10,10);
    assertEquals(h.pixelnum,count(WHITE));
    // a move under 2 pixels is a click
    mouse(MouseEvent.MOUSE_PRESSED,h.yaxispos+150,120);
    mouse(MouseEvent.MOUSE_RELEASED,h.yaxispos+151,121);
    idle();
    assertRange(0,1,0,1);
    assertTrue(count(RED)>100);
    assertEquals(h.pixelnum,count(WHITE)+count(RED));
    assertShown();
    // A move of 2 pixels in each direction is enough to count as a zoom, so the left edge leaves
    // 0.
    drag(h.yaxispos+150,120,h.yaxispos+152,122);
    idle();
    assertNotEquals(0,h.xmin);
  }
  @Test void colourChoiceColoursClickedOrbits() throws Exception {
    start();
    choose(m.colchoice,"blue");
    click(h.yaxispos+200,200);
    idle();
    assertTrue(count(BLUE)>100);
    assertEquals(0,count(RED));
  }
  @Test void dragZoomsAndAutoRandomDecidesOrbits() throws Exception {
    start();
    int last=h.xpix-1,top=h.ypix-1;
    drag(h.yaxispos+100,100,h.yaxispos+200,300);
    idle();
    // Columns count from 0 to last and rows count down from top. Columns 100 and 200 give x from
    // 100/last to 200/last, and rows 300 and 100 give y from (top-300)/top to (top-100)/top.
    assertRange(100.0/last,200.0/last,(top-300.0)/top,(top-100.0)/top);
    assertTrue(count(WHITE)<h.pixelnum);
    assertShown();
    choose(m.randchoice,"AutoRandom:OFF");
    // With AutoRandom off, zooming redraws the new range with no orbits at all.
    drag(h.yaxispos+10,10,h.yaxispos+400,400);
    idle();
    assertEquals(h.pixelnum,count(WHITE));
    assertShown();
  }
  @Test void resizeButtonReturnsToUnitSquareWithNewOrbits() throws Exception {
    start();
    drag(h.yaxispos+100,100,h.yaxispos+200,300);
    idle();
    click(h.yaxispos+150,200);
    idle();
    assertTrue(count(RED)>0);
    button(m.resizebtn);
    assertRange(0,1,0,1);
    // The clicked red orbit is gone after the reset, yet the plot is not blank because fresh
    // random orbits are drawn.
    assertEquals(0,count(RED));
    assertTrue(count(WHITE)<h.pixelnum);
    assertShown();
  }
  @Test void clearButtonWhitensPlotAndKeepsAxes() throws Exception {
    start();
    // Clear during a run leaves the run in charge, so mouse input stays blocked
    press(m.randbtn);
    press(m.clearbtn);
    assertTrue(h.threadActive);
    idle();
    assertShown();
    button(m.randbtn);
    button(m.clearbtn);
    assertEquals(h.pixelnum,count(WHITE));
    assertShown();
  }
  @Test void presetsSetKAndL() throws Exception {
    start();
    for(String v:new String[]{"4.0","1.0","0.5","0.1"}){
      choose(m.mychoice,v);
      double d=Double.parseDouble(v);
      // Each preset sets K and L to the same value in both the canvas and the parameter panel.
      assertArrayEquals(new double[]{d,d,d,d},new double[]{h.Kparam,h.Lparam,m.mykpnl.myK,m.mykpnl.myL});
    }
  }
  @Test void scrollbarsSetKAndL() throws Exception {
    start();
    // setValue alone sends no event, so the adjustment is dispatched by hand; a value of 500 shows
    // that K equals the bar value divided by 100.
    m.bar.setValue(500);
    m.bar.dispatchEvent(new AdjustmentEvent(m.bar,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,500));
    assertEquals(5.0,h.Kparam);
    assertEquals(5.0,m.mykpnl.myK);
    assertEquals(0.1,h.Lparam);
    m.bar2.setValue(1000);
    m.bar2.dispatchEvent(new AdjustmentEvent(m.bar2,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,1000));
    assertEquals(10.0,h.Lparam);
    assertEquals(10.0,m.mykpnl.myL);
  }
  @Test void cancelCalcStopsRunAndRestoresRange() throws Exception {
    start();
    Object shown=h.offimageALL;
    drag(h.yaxispos+100,100,h.yaxispos+200,300);
    // The mouse events are dispatched on the test thread, so the run is already active here and
    // can be cancelled before it ends.
    assertTrue(h.threadActive);
    h.cancelCalc();
    idle();
    assertRange(0,1,0,1);
    assertFalse(h.randommode);
    assertFalse(h.shouldStop);
    // The cancelled run must not replace the shown image object.
    assertSame(shown,h.offimageALL);
  }
  @Test void appletInitGivesWorkingPanel() throws Exception {
    HarpApp app=new HarpApp();
    // Only init is called here; the first paint starts a run without start being called.
    app.init();
    frame=new JFrame("HarpApp");
    frame.getContentPane().add(app);
    frame.setSize(720,550);
    frame.setVisible(true);
    m=app.m;
    h=m.harp;
    idle();
    button(m.randbtn);
    assertTrue(count(WHITE)<h.pixelnum);
    assertShown();
  }

  @Test void mapStepStaysInSquareAndUsesNewTheta() {
    GCD_Harper g=new GCD_Harper(500,500,0,1,0,1,"x","y",6,6);
    g.Kparam=g.Lparam=4;
    g.iterate_dynamics(0.9,0.2);
    // Expected step: theta' = theta + K sin(2 pi p)/(2 pi), then p' = p - L sin(2 pi theta')/(2
    // pi), using the new theta. Both are reduced into [0,1) by subtracting the floor.
    double t=0.9+4*Math.sin(2*Math.PI*0.2)/(2*Math.PI),p=0.2-4*Math.sin(2*Math.PI*t)/(2*Math.PI);
    assertEquals(t-Math.floor(t),g.theta,1e-12);
    assertEquals(p-Math.floor(p),g.p,1e-12);
  }
  @Test void conversionsKeepRangeEndsInsideImage() {
    GCD_Harper g=new GCD_Harper(500,500,0.2,0.3,0.6,0.9,"x","y",6,6);
    assertArrayEquals(new int[]{0,g.xpix-1,g.ypix-1,0},new int[]{g.x2pix(0.2),g.x2pix(0.3),g.y2pix(0.6),g.y2pix(0.9)});
    // The tolerance is about one pixel step in value, more than the half-step error that rounding
    // can cause.
    assertEquals(0.25,g.pix2x(g.x2pix(0.25)),0.1/g.xpix);
    assertEquals(0.7,g.pix2y(g.y2pix(0.7)),0.3/g.ypix);
  }
  @Test void reverseDragGivesSameRange() {
    GCD_Harper a=new GCD_Harper(500,500,0,1,0,1,"x","y",6,6),b=new GCD_Harper(500,500,0,1,0,1,"x","y",6,6);
    a.pix2xminmax(100,300);a.pix2yminmax(50,250);
    b.pix2xminmax(300,100);b.pix2yminmax(250,50);
    assertArrayEquals(new double[]{a.xmin,a.xmax,a.ymin,a.ymax},new double[]{b.xmin,b.xmax,b.ymin,b.ymax});
    assertTrue(a.xmin<a.xmax&&a.ymin<a.ymax);
  }
}
