/*
 * Reacts only to selection events, dispatched by id. Id 0 toggles autorandommode. Id 1 sets K and
 * L to the same preset and shows both in the K/L panel. Any other id sets the colour used for
 * click-seeded orbits.
 */
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HarpItemListener implements ItemListener {
	HarpMain happ ;
	int ItemID ;
	public HarpItemListener(HarpMain f,int i) {
		super();
		happ = f;
		ItemID = i;
	}
	public void itemStateChanged(ItemEvent e) {
	  if (e.getStateChange() == ItemEvent.SELECTED) {
	    if(ItemID==0){
	      // Any item other than the ON label turns auto random off.
	      if(e.getItem().equals("AutoRandom:ON"))	happ.harp.autorandommode=true;
	      else happ.harp.autorandommode=false;
	    }else if(ItemID==1){
	      if(e.getItem().equals("0.1")){
		happ.harp.Kparam=0.1;
		happ.harp.Lparam=0.1;
		happ.mykpnl.myK=happ.harp.Kparam;
		happ.mykpnl.myL=happ.harp.Lparam;
		happ.mykpnl.repaint();
	      }
	      else if(e.getItem().equals("0.5")){
		happ.harp.Kparam=0.5;
		happ.harp.Lparam=0.5;
		happ.mykpnl.myK=happ.harp.Kparam;
		happ.mykpnl.myL=happ.harp.Lparam;
		happ.mykpnl.repaint();
	      }
	      else if(e.getItem().equals("1.0")){
		happ.harp.Kparam=1.0;
		happ.harp.Lparam=1.0;
		happ.mykpnl.myK=happ.harp.Kparam;
		happ.mykpnl.myL=happ.harp.Lparam;
		happ.mykpnl.repaint();
	      }
	      else if(e.getItem().equals("4.0")){
		happ.harp.Kparam=4.0;
		happ.harp.Lparam=4.0;
		happ.mykpnl.myK=happ.harp.Kparam;
		happ.mykpnl.myL=happ.harp.Lparam;
		happ.mykpnl.repaint();
	      }
	      // Queued for every selection here, even one that matches no preset, so the next run
	      // clears the plot first.
	      happ.harp.clearpix=true;
	    }else{
	      // An unmatched colour name leaves colorint unchanged.
	      if(e.getItem().equals("red"))	  happ.harp.colorint=Color.red.getRGB();
	      else if(e.getItem().equals("green"))	  happ.harp.colorint=Color.green.getRGB();
	      else if(e.getItem().equals("blue"))	  happ.harp.colorint=Color.blue.getRGB();
	      else if(e.getItem().equals("cyan"))	  happ.harp.colorint=Color.cyan.getRGB();
	      else if(e.getItem().equals("magenta")) happ.harp.colorint=Color.magenta.getRGB();		
	      else if(e.getItem().equals("orange")) happ.harp.colorint=Color.orange.getRGB();
	      else if(e.getItem().equals("pink")) happ.harp.colorint=Color.pink.getRGB();		
	      else if(e.getItem().equals("yellow")) happ.harp.colorint=Color.yellow.getRGB();
	      
	    }
	  }
	}
}
