package unnamed;

import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

import com.dorvomex.player.PlayActivity;

public class PipClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PipClickListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayActivity playActivity = this.activity;
        playActivity._ui_auto_hide();
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // Falls back to 16:9 when there is no player or its video size is still zero.
                int width = 16;
                int height = 9;
                if (playActivity.exoPlayer != null && playActivity.exoPlayer.getVideoSize().width > 0 && playActivity.exoPlayer.getVideoSize().height > 0) {
                    width = playActivity.exoPlayer.getVideoSize().width;
                    height = playActivity.exoPlayer.getVideoSize().height;
                }
                float f = (float) width / height;
                // Clamps to about 2.39:1 either way, the range picture-in-picture accepts. For
                // example, 3840x1200 is 3.2 and becomes 239:100.
                if (f > 2.39f) {
                    width = 239;
                    height = 100;
                } else if (f < 0.418f) {
                    height = 239;
                    width = 100;
                }
                Rational rational = new Rational(width, height);
                PipHelper.init();
                playActivity.enterPictureInPictureMode(PipHelper.builder().setAspectRatio(rational).build());
                return;
            } catch (Exception e) {
                Toast.makeText(playActivity.getApplicationContext(), "حدث خطأ عند محاولة تفعيل الميزة.", 1).show();
                return;
            }
        }
        Toast.makeText(playActivity.getApplicationContext(), "هذه الميزة غير مدعومة على جهازك.", 0).show();
    }
}
