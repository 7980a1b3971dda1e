import javax.microedition.media.Player;

/**
 * Worker thread holding at most one pending job. submit returns false while a job waits, and job 0
 * means idle, so it is never run.
 */
final class Submitter extends Thread {

	// Running flag:
	private boolean running;

	// Pending job, zero when idle:
	private int pending;

	// Owning application:
	private Cricket11_S_240_400_TS midlet;

	// Parent canvas object:
	private final CricketCanvas parent;

	/* Constructor: */
	public Submitter(CricketCanvas newParent, Cricket11_S_240_400_TS newMidlet) {
		super();
		parent = newParent;
		running = false;
		midlet=newMidlet; 
	}

	/* Submit a job: */
	public final synchronized boolean submit(int job) {

		// Check if busy:
		if (pending != 0)
			return false; // Return if busy

		pending = job;
		notify(); // Notify any waiting thread
		return true;
	}

	/* Thread body: wait for a job, take it and do it: */
	public void run() {
		running = true;
		while (running) {
			int job;
			synchronized (this) {
				while (pending == 0) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				job = pending;
				// Cleared under the lock before the job runs, so a new job can be submitted while
				// a sound plays.
				pending = 0;
			}
			// Unknown job numbers are dropped.
			switch (job) {
			case 1: // A tap: the short ball-hit sound
				parent.playSound(midlet.ballHitPlayer);
				break;
			case 3: // Loading done: get the sounds ready to play
				prefetch(midlet.introPlayer);
				prefetch(midlet.ballHitPlayer);
				prefetch(midlet.runPlayer);
				prefetch(midlet.booPlayer);
				break;
			case 5: // A tap on the ad banner: no ad to open
				break;
			}
		}
	}

	private static void prefetch(Player p) {
		try {
			if (p != null)
				p.prefetch();
		} catch (Exception e) {
			System.out.println("Exception in prefetching sound " + e);
		}
	}

}
