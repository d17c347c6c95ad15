/*
 * Shows the current K and L as white text on black; HarpMain's listeners write myK and myL and
 * then call repaint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

public class KPanel extends Panel{
   public double myK;
   public double myL;
   public KPanel(double myK,double myL){
      super(); setBackground(Color.black);
      this.myK=myK;
      this.myL=myL;
   }
   public void paint(Graphics g){
      g.setColor(Color.white);
      g.drawString("K="+myK,0,20);
      g.drawString("L="+myL,0,40);
   }
}
