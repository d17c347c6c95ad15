/*
 * Handles the buttons by id: 0 starts a random-orbit run, 1 clears the plot, and any other id
 * resets the view through resize.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HarpButtonListener implements ActionListener {
	HarpMain happ ;
	int ButtonID ;
	public HarpButtonListener(HarpMain f,int i) {
		super();
		happ = f;
		ButtonID = i;
	}
	public void actionPerformed(ActionEvent e) {
	  if(ButtonID==0){
	    happ.harp.randommode=true;
	    happ.harp.startthread();
	  }
	  else if(ButtonID==1){
	    happ.harp.clearPixel();
	    // A running thread shows the cleared pixels when it ends.
	    if(happ.harp.threadActive) return;
	    happ.harp.threadActive=true;
	    // Redraws on the event thread, with threadActive raised because drawAll only composites
	    // while it is true.
	    happ.harp.drawAll();
	    happ.harp.threadActive=false;
	  }else{
	    if(happ.harp.autorandommode) happ.harp.randommode=true;
	    happ.harp.resize(); 
	  }
	}
}
