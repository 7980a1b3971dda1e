/* Frame loop of the menus: repaints the game screen every frame, as MainCanvas does for the match. */
final class GameThread extends Thread {

	// Owning application:
	private final Cricket11_S_240_400_TS midlet;

	public GameThread(Cricket11_S_240_400_TS midlet) {
		super();
		this.midlet = midlet;
	}

	public void run() {
		while (true) {
			midlet.gameScreen.repaint();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
