/*
 * Binds the entries of the fragment's shared pageList, each a map with "name" and "img", to pages
 * inflated from channel_slide. Each page shows the name in the fragment's font and the image
 * loaded by Glide.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvomex.player.ChannelFragmentActivity;
import com.dorvomex.player.R;

import java.util.HashMap;

/** The Channels tab's hero slider: one page per entry of pageList, its image and name. */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    /**
     * pageList belongs to the fragment; the item count and the binding both read it live, so the
     * adapter must be notified after the list changes.
     */
    public final ChannelFragmentActivity fragment;

    public PageAdapter(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        HashMap<String, Object> page = fragment.pageList.get(position);
        // The holder keeps no view references, so both views are looked up again on every bind.
        ImageView image = holder.itemView.findViewById(R.id.slide_image);
        TextView name = holder.itemView.findViewById(R.id.slide_name);
        // A missing name shows as empty text rather than "null".
        name.setText(page.get("name") != null ? String.valueOf(page.get("name")) : "");
        name.setTypeface(fragment.font, Typeface.BOLD);
        Glide.with(image.getContext())
                .as(Drawable.class)
                .load(page.get("img") != null ? String.valueOf(page.get("img")) : null)
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .into(image);
    }

    @Override
    public int getItemCount() {
        return fragment.pageList.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View v) {
            super(v);
        }
    }
}
