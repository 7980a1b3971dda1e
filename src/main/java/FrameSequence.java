import javax.microedition.lcdui.Image;

// The ball's flight paths, one per row of Bowler.table: where the ball is, frame by frame.
public final class FrameSequence {

	static Image ballImage;
	static Image markerImage;
	static int[][] xPositions = new int[195][19];
	static int[][] yPositions = new int[195][19];
	// per path: release x and y, x at the stumps, x at the keeper, pitch marker x and y
	static int[][] sequenceInfo = new int[195][6];
	int sequence;
	int frameIndex;

	static {
		// rows 0-11 spin, 12-30 pace, 31-44 spin and 45-62 pace from the other end, 63-68 the cut-scene balls;
		// 69-131 and 132-194 swing the rows 0-62
		int[] first = {0, 12, 31, 45, 63, 69};
		// the bowler's raised hand on the side nearer the stumps, at his release frame (Bowler frame 7
		// draws the spinner at 49,147 and the paceman at 52,130, 84 further right from the other end)
		int[][] release = {{94, 147}, {97, 130}, {142, 147}, {145, 130}, {97, 130}};
		for (int n = 0; n < 195; ++n) {
			// The two swung copies map back to the row they swing, for example n 140 gives (140 -
			// 69) % 63 = 8.
			int b = n < 69 ? n : (n - 69) % 63;
			int g = 0;
			// b is always below 69, so the search stops at g 4 at the latest and first[g + 1]
			// stays in range.
			while (b >= first[g + 1]) {
				++g;
			}
			int[] info = sequenceInfo[n];
			int pose = Bowler.table[n][1];
			info[0] = release[g][0];
			info[1] = release[g][1];
			// the keeper's poses 2 and 3 reach right, 7 and 8 the same mirrored to the left
			info[3] = 125 + (pose == 2 ? 20 : pose == 3 ? 10 : pose == 7 ? -20 : pose == 8 ? -10 : 0);
			// a bowled ball hits the middle stump, any other passes them on the keeper's line
			info[2] = Bowler.table[n][0] == 1 ? 125 : info[3];
			if (n == b) {
				// lengths from full to short across the group, on the ground line from the hand to the stumps
				info[5] = 112 + 40 * (b - first[g]) / (first[g + 1] - first[g] - 1);
				// At y 89 this gives the stumps' x and at y 210 the release x.
				info[4] = info[2] + (info[0] - info[2]) * (info[5] - 89) / 121;
			} else {
				// a swung ball pitches where the one it swings pitched
				info[4] = sequenceInfo[b][4];
				info[5] = sequenceInfo[b][5];
			}
			// frame 0 the release, then the bounce (the ground from the crease at y 210 to the stumps
			// at y 89 is covered in 15 frames), 12-14 at the bat, 15 halfway up the stumps, 18 in the
			// keeper's gloves; the tables hold the ball's top left corner
			int[] at = {0, (210 - info[5]) * 15 / 121, 15, 18};
			int[] x = {info[0], info[4], info[2], info[3]};
			int[] y = {info[1], info[5], 80, 15};
			for (int f = 0, k = 0; f < 19; ++f) {
				// k moves on at most once a frame, which is enough since no segment is empty.
				if (f > at[k + 1]) {
					++k;
				}
				// Integer division truncates, so the ball moves by whole pixels within each
				// segment.
				xPositions[n][f] = x[k] + (x[k + 1] - x[k]) * (f - at[k]) / (at[k + 1] - at[k]) - 3;
				yPositions[n][f] = y[k] + (y[k + 1] - y[k]) * (f - at[k]) / (at[k + 1] - at[k]) - 3;
			}
		}
	}

	public final void start(int n) {
		sequence = n;
	}
}
