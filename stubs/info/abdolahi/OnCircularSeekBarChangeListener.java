/*
 * Stand-in for info.abdolahi.OnCircularSeekBarChangeListener (info.abdolahi:CircularMusicProgressBar
 * 1.1.0, not served here): told the progress of a CircularMusicProgressBar each time it changes.
 */
package info.abdolahi;

public interface OnCircularSeekBarChangeListener {

    /**
     * The progress ring now shows this value, from 0 to 100.
     */
    void onProgressChanged(int progress);
}
