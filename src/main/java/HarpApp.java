/*
 * Applet entry point that fills its content pane with one HarpMain panel.
 */
import javax.swing.JApplet;

public class HarpApp extends JApplet{
  HarpMain m;
  public void init(){
    m=new HarpMain();
    getContentPane().add(m);
  }
}
