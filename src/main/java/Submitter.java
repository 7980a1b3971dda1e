final class Submitter extends Thread {

	// Running flag:
	private boolean running;

	// Pending job, zero when idle:
	private int pending;

	// Owning application:
	private Cricket11_S_240_400_TS canvas;

	// Parent canvas object:
	private final CricketCanvas parent;

	/* Constructor: */
	public Submitter(CricketCanvas newParent, Cricket11_S_240_400_TS newCanvas) {
		super();
		parent = newParent;
		running = false;
		canvas=newCanvas; 
	}

	/* Submit a job: */
	public final synchronized boolean submit(int aFrame) {

		// Check if busy:
		if (pending != 0)
			return false; // Return if busy

		pending = aFrame;
		notify(); // Notify any waiting thread
		return true;
	}

}
