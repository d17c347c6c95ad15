/*
 * Turns scrollbar moves into map parameters: id 0 sets K, any other id sets L. The new value is
 * shown in the K/L panel, and a clear is queued without starting a run.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class HarpBarListener implements AdjustmentListener
{
	HarpMain happ ;
	int BarID;
	public HarpBarListener(HarpMain happ,int i){
		super();
		this.happ = happ ;
		BarID=i;
	}

	public void adjustmentValueChanged(AdjustmentEvent  e){
	  if(BarID==0){
	    // Linear map from the bar value (0 to 1000) onto 0 to 10; for example, value 10 gives 0.1.
	    happ.harp.Kparam=(happ.Kmax-happ.Kmin)*(happ.bar.getValue()-happ.barmin)/(happ.barmax-happ.barmin)+happ.Kmin;
	    happ.mykpnl.myK=happ.harp.Kparam;
	    happ.mykpnl.repaint();
	    happ.harp.clearpix=true;
	  }else{
	    happ.harp.Lparam=(happ.Lmax-happ.Lmin)*(happ.bar2.getValue()-happ.bar2min)/(happ.bar2max-happ.bar2min)+happ.Lmin;
	    happ.mykpnl.myL=happ.harp.Lparam;
	    happ.mykpnl.repaint();
	    happ.harp.clearpix=true;
	  }
	}
}
