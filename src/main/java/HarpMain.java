/*
 * Builds the Harper map window: a 500x500 GCD_Harper canvas over [0,1]x[0,1] in the centre, and on
 * the east nested panels holding the choices, buttons, two scrollbars and the K/L panel. Each
 * listener gets this panel and an id and reaches into its package fields (harp, bar, bar2, mykpnl
 * and the range constants), so those names and ids must stay in step with the listener branches.
 * main runs it as a stand-alone frame; HarpApp embeds it in an applet.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class HarpMain extends Panel{
  Panel mypnl0,mypnl1,mypnl2;
  KPanel mykpnl;
  Button randbtn,clearbtn,resizebtn;
  Choice randchoice,mychoice,colchoice;
  GCD_Harper harp;
  Scrollbar bar,bar2;
  /**
   * Scrollbar ranges shared with HarpBarListener: bar values 0 to 1000 map onto K and L in 0 to
   * 10.
   */
  final static double Kmin=0;
  final static double Kmax=10;
  final static int barsize=100;
  final static int barmin=0;
  final static int barmax=1000;
  final static double Lmin=0;
  final static double Lmax=10;
  final static int bar2size=100;
  final static int bar2min=0;
  final static int bar2max=1000;

  public static void main(String args[]){
    JFrame frame;
    HarpMain harpm;
    harpm=new HarpMain();
    // pack takes the frame size from this preferred size.
    harpm.setPreferredSize(new Dimension(720,550));
    frame=new JFrame("Harper Map");
    
    frame.getContentPane().add(harpm);
    frame.addWindowListener
      (new WindowAdapter(){public void windowClosing(WindowEvent ev){System.exit(0);}});
    frame.pack();
    frame.setVisible(true);
  }
  public HarpMain(){
    int V;
    
    setLayout(new BorderLayout());
    harp=new GCD_Harper(500,500,0,1,0,1,"x","y",6,6);
    mypnl0=new Panel();
    mypnl0.setLayout(new BorderLayout(0,1));
    mypnl1=new Panel();
    mypnl1.setLayout(new BorderLayout(0,1));
    mypnl2=new Panel();
    mypnl2.setLayout(new BorderLayout(0,1));
    mykpnl=new KPanel(harp.Kparam,harp.Lparam);
    
    randbtn=new Button("Random");
    clearbtn=new Button("Clear");
    resizebtn=new Button("Resize");
    randbtn.addActionListener
      ( new HarpButtonListener( this, 0 ) );
    clearbtn.addActionListener
      ( new HarpButtonListener( this, 1 ) );
    resizebtn.addActionListener
      ( new HarpButtonListener( this, 2 ) );

    randchoice=new Choice();
    randchoice.addItem("AutoRandom:ON");
    randchoice.addItem("AutoRandom:OFF");
    randchoice.addItemListener(new HarpItemListener(this, 0));
    
    mychoice=new Choice();
    mychoice.addItem("0.1");
    mychoice.addItem("0.5");
    mychoice.addItem("1.0");
    mychoice.addItem("4.0");
    mychoice.addItemListener(new HarpItemListener(this, 1));

    colchoice=new Choice();
    colchoice.addItem("red");
    colchoice.addItem("green");
    colchoice.addItem("blue");
    colchoice.addItem("cyan");
    colchoice.addItem("magenta");		
    colchoice.addItem("orange");
    colchoice.addItem("pink");		
    colchoice.addItem("yellow");
    colchoice.addItemListener(new HarpItemListener(this, 2));

    // Starts the bar at the initial K: (int)(1000*0.1/10)=10.
    V=(int)(barmax*(harp.Kparam-Kmin)/(Kmax-Kmin))+barmin;
    // The maximum is barmax+barsize because AWT caps the value at the maximum minus the visible
    // amount, so the value can reach barmax.
    bar=new Scrollbar(Scrollbar.VERTICAL,V,barsize,barmin,barmax+barsize);
    bar.addAdjustmentListener(new HarpBarListener(this, 0));
    
    V=(int)(bar2max*(harp.Lparam-Lmin)/(Lmax-Lmin))+bar2min;
    bar2=new Scrollbar(Scrollbar.VERTICAL,V,bar2size,bar2min,bar2max+bar2size);
    bar2.addAdjustmentListener(new HarpBarListener(this, 1));
    
    mypnl2.add("North",colchoice);
    mypnl2.add("South",randbtn);
    mypnl2.add("East",bar);
    mypnl2.add("West",bar2);
    mypnl2.add("Center",mykpnl);
    
    mypnl1.add("North",mychoice);
    mypnl1.add("South",clearbtn);
    mypnl1.add("Center",mypnl2);
    
    // Nesting: mypnl0 sits on the east and holds mypnl1, which holds mypnl2.
    mypnl0.add("North",randchoice);
    mypnl0.add("South",resizebtn);
    mypnl0.add("Center",mypnl1);
   
    add("East",mypnl0); 
    add("Center",harp);
  }
  /**
   * Empty override; the child components paint themselves.
   */
  public void paint(Graphics g){
  }
}
