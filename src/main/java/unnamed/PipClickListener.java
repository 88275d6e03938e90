/*
 * Click handler that switches the player activity into picture-in-picture, using the aspect ratio
 * of the current video. It first triggers the activity's auto-hide. On API 26 and above it then
 * builds the parameters and enters the mode. Both a thrown exception and an older release end in a
 * toast instead.
 */
package unnamed;

import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

import com.dorvomex.player.PlayActivity;

public class PipClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PipClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity._ui_auto_hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // 16:9 is used when there is no player or when its video size is not yet known,
                // meaning zero width or height.
                int width = 16;
                int height = 9;
                if (activity.exoPlayer != null && activity.exoPlayer.getVideoSize().width > 0 && activity.exoPlayer.getVideoSize().height > 0) {
                    width = activity.exoPlayer.getVideoSize().width;
                    height = activity.exoPlayer.getVideoSize().height;
                }
                float aspect = (float) width / height;
                // Extreme ratios are clamped to the picture-in-picture limits. For example, a
                // 3840x1080 video (3.56) becomes 239:100, and a 720x1920 video (0.375) becomes
                // 100:239.
                if (aspect > 2.39f) {
                    width = 239;
                    height = 100;
                } else if (aspect < 0.418f) {
                    height = 239;
                    width = 100;
                }
                Rational rational = new Rational(width, height);
                PipHelper.init();
                activity.enterPictureInPictureMode(PipHelper.builder().setAspectRatio(rational).build());
                return;
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "حدث خطأ عند محاولة تفعيل الميزة.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Toast.makeText(activity.getApplicationContext(), "هذه الميزة غير مدعومة على جهازك.", Toast.LENGTH_SHORT).show();
    }
}
