/*
 * Handles taps on a WallpaperAdapter's grid items. Action 0 opens PreviewActivity at the tapped
 * position with the adapter's type and category; action 1 forwards the position to the adapter's
 * own item listener. All three fields are fixed at construction, so the position is the one the
 * item had when this listener was made.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.wallpaper.adapter.WallpaperAdapter;

import com.gardevex.hdwallpapers.ui.PreviewActivity;

/**
 * Click handler for wallpaper items. holder is cast to WallpaperAdapter, and position is the item
 * index captured when the listener was created.
 */
public final class WallpaperItemClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    /**
     * Typed Object and cast on every use, so anything other than a WallpaperAdapter throws
     * ClassCastException.
     */
    public final Object holder;

    @Override
    public final void onClick(View view) {
        switch (action) {
            default: {
                // Any action other than 0 or 1 lands here, and throw null throws a
                // NullPointerException.
                throw null;
            }
            case 1: {
                final WallpaperAdapter.OnItemClickListener listener = ((WallpaperAdapter)this.holder).listener;
                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.onItemClick(this.position);
                }
                return;
            }
            case 0: {
                final Intent intent = new Intent(((WallpaperAdapter)this.holder).context, PreviewActivity.class);
                // The preview receives the position together with the adapter's type and category.
                intent.putExtra("pos", this.position);
                intent.putExtra("type", ((WallpaperAdapter)this.holder).type);
                // Categories -1 and -2 select PreviewActivity's shared lists; other values select
                // a view-model list.
                intent.putExtra("category", ((WallpaperAdapter)this.holder).category);
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onBindViewHolder: type->  ");
                stringBuilder.append(((WallpaperAdapter)this.holder).type);
                stringBuilder.append(" , category-> ");
                stringBuilder.append(((WallpaperAdapter)this.holder).category);
                // Logs the type and category at info level under the tag TAG.
                Log.i("TAG", stringBuilder.toString());
                final Context context = ((WallpaperAdapter)this.holder).context;
                // With no context, nothing is started, although the log line above has already
                // been written.
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    public WallpaperItemClickListener(int action, int position, Object holder) {
        this.action = action;
        this.position = position;
        this.holder = holder;
    }
}
