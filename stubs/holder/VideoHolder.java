// Stands in for a renamed video preview holder.
package holder;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

public class VideoHolder {
    public MediaPlayer player;
    public TextView timeView;
    public SeekBar seekBar;
    public Handler handler;
}
