/*
 * Feeds RSS items into a RecyclerView of cards, each showing an item's title and description with
 * HTML converted to plain text. onCreateViewHolder inflates one card layout and wraps it in
 * StatusViewHolder, which looks up the card's three views once. onBindViewHolder then fills those
 * views for a position and attaches listeners. A tap copies the item's title to the clipboard, and
 * a long press offers the title to a share chooser, both after a short vibration.
 */
package bridetia.memarathi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.theengine.android.simple_rss2_android.RSSItem;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<RSSItem> items;
    /**
     * Ten title colors, chosen by position modulo 10. Entries repeat, so positions 0 and 7 get the
     * same color. Some entries carry an alpha byte in #AARRGGBB form, which Color.parseColor
     * accepts.
     */
    public static String[] colors = {"#f2a400", "#e00707", "#4ac925", "#00d5f2", "#ffa02d38", "#ff8d8d8d", "#ff33b6ea", "#f2a400", "#e00707", "#4ac925"};
    /**
     * Overwritten on every bind, so it only holds the description of the most recently bound
     * position.
     */
    String status;

    /**
     * The list passed in is kept by reference, so later changes to it are seen by getItemCount and
     * onBindViewHolder.
     */
    public NewsAdapter(Context context, List<RSSItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_card, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final StatusViewHolder holder = (StatusViewHolder) viewHolder;

        // Html.fromHtml turns the title's markup into styled text, and String.valueOf flattens
        // that to plain characters. Tags and entities therefore reach neither the view nor the
        // clipboard.
        final String title = String.valueOf(Html.fromHtml(items.get(position).getTitle()));
        status = String.valueOf(Html.fromHtml(items.get(position).getDescription()));
        holder.title.setText(title);

        // Position 13 gives 13 % 10 = 3, the fourth color in the array.
        holder.title.setTextColor(Color.parseColor(colors[position%10]));
        holder.description.setText(status);

        // Holders are recycled, so the listener is set again on each bind. The new listener
        // replaces the old one and captures this position's title.
        holder.playcard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Status", title);
                // Replaces whatever the clipboard held. Only the title is copied, not the
                // description.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(v.getContext(), "Text Copied", Toast.LENGTH_LONG).show();
            }
        });

        holder.playcard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, title);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent,"Share Via:"));
                Toast.makeText(v.getContext(), "Long click done", Toast.LENGTH_LONG).show();
                // Returning true consumes the long press, so the tap listener does not also fire
                // for the same touch.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call. RecyclerView still only rebinds after a notify call.
        return items.size();
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        LinearLayout playcard;

        public StatusViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binds do not repeat findViewById.
            this.title = (TextView) view.findViewById(R.id.title);
            this.description = (TextView) view.findViewById(R.id.description);
            this.playcard = (LinearLayout) view.findViewById(R.id.playcard);
        }
    }

}
