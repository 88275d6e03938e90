/*
 * Sends the user from the update dialog to the address of the first update entry, then closes the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvomex.player.ChannelFragmentActivity;

/** The update dialog's button: opens the first update entry's "url" and closes the dialog. */
public class DialogButtonListener implements View.OnClickListener {
    public final ChannelFragmentActivity fragment;
    public final AlertDialog dialog;

    public DialogButtonListener(ChannelFragmentActivity fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Expects channelData to hold at least one entry. A missing "url" turns into the text
        // "null" through String.valueOf.
        intent.setData(Uri.parse(String.valueOf(fragment.channelData.get(0).get("url"))));
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
