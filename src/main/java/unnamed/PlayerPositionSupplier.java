/*
 * Adapts one of a Player's position readings to SimpleBasePlayer.PositionSupplier. The reading is
 * chosen at construction by positionType and read fresh on each call to get.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

public final class PlayerPositionSupplier implements SimpleBasePlayer.PositionSupplier {
    public final Player player;
    public final int positionType;

    public PlayerPositionSupplier(int positionType, Player player) {
        this.positionType = positionType;
        this.player = player;
    }

    @Override
    public final long get() {
        // 0 is the current position, 1 the buffered position, 2 the content position and 3 the
        // content buffered position. Any other value, not only 4, returns the total buffered
        // duration.
        switch (positionType) {
            case 0:
                return player.getCurrentPosition();
            case 1:
                return player.getBufferedPosition();
            case 2:
                return player.getContentPosition();
            case 3:
                return player.getContentBufferedPosition();
            default:
                return player.getTotalBufferedDuration();
        }
    }
}
