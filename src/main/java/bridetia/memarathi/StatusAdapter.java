/*
 * Shows the entries of MainActivity.wordList as cards, reading each entry's "status" text when a
 * position is bound. The adapter keeps no list of its own, so its count and contents always follow
 * that static list. onCreateViewHolder inflates a card and wraps it in StatusViewHolder, which
 * caches three views. onBindViewHolder fills them and attaches listeners: a tap copies the status,
 * and a long press shares it, each after a short vibration.
 */
package bridetia.memarathi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Ten title colors indexed by position modulo 10. Some entries repeat, and some include an
     * alpha byte.
     */
    public static String[] colors = {"#f2a400", "#e00707", "#4ac925", "#00d5f2", "#ffa02d38", "#ff8d8d8d", "#ff33b6ea", "#f2a400", "#e00707", "#4ac925"};
    String status;

    public StatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_card, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final StatusViewHolder holder = (StatusViewHolder) viewHolder;

        // Each list element is a map whose "status" key holds the text. Position indexes wordList
        // directly, so changes to the list need a notify call before rebinding.
        final String status = MainActivity.wordList.get(position).get("status");
        // A 25-character status shows characters 0 to 9 as the title and all 25 in the
        // description. A 6-character status shows all 6 in both.
        if(status.length() >= 10) {
            holder.title.setText(status.substring(0, 10));
            // Position 12 gives 12 % 10 = 2, the third color.
            holder.title.setTextColor(Color.parseColor(colors[position % 10]));
            holder.description.setText(status);
        } else {
            // substring(0, length) is the whole string, so this branch differs only in title
            // length.
            holder.title.setText(status.substring(0, status.length()));
            holder.title.setTextColor(Color.parseColor(colors[position % 10]));
            holder.description.setText(status);
        }

        // Set again on each bind because holders are recycled. The new listener replaces the old
        // one and captures this position's status.
        holder.playcard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The full status is copied, not the ten-character title.
                ClipData clip = ClipData.newPlainText("Status", status);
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
                sendIntent.putExtra(Intent.EXTRA_TEXT, status);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent,"Share Via:"));
                Toast.makeText(v.getContext(), "Long click done", Toast.LENGTH_LONG).show();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the static list's size on every call.
        return MainActivity.wordList.size();
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        LinearLayout playcard;

        public StatusViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binds avoid repeated findViewById.
            this.title = (TextView) view.findViewById(R.id.title);
            this.description = (TextView) view.findViewById(R.id.description);
            this.playcard = (LinearLayout) view.findViewById(R.id.playcard);
        }
    }

}
