/*
 * Error type for channel failures that carries only a message to BaseError.
 */
package unnamed;

public final class ChannelError
extends BaseError {
    public ChannelError(String message) {
        super(message);
    }
}
