package unnamed;

import android.content.Intent;
import android.view.View;

import com.dorvomex.player.R;
import com.dorvomex.player.SettingFragmentActivity;

/** The share box: sends the app's link as plain text through the chooser. */
public class ShareBoxClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public ShareBoxClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The same text goes out as subject and body.
        fragment.extraText = fragment.getString(R.string.set_share_text);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.extraText);
        sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.extraText);
        fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.share_action)));
    }
}
