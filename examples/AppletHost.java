// Stand-in for the applet viewer: it does the host's part for HarpApp and no more.
// Run after the build: java -cp target/classes examples/AppletHost.java
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Creates a HarpApp and calls init and then start, as an applet viewer would, before placing it in
 * a 720x550 frame and showing that frame.
 */
public class AppletHost{
  public static void main(String args[]){
    HarpApp app=new HarpApp();
    app.init();
    app.start();
    JFrame frame=new JFrame("HarpApp");
    frame.getContentPane().add(app);
    frame.setSize(720,550);
    // Closing the window ends the process.
    frame.addWindowListener
      (new WindowAdapter(){public void windowClosing(WindowEvent ev){System.exit(0);}});
    frame.setVisible(true);
  }
}
