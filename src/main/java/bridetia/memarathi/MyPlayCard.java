/*
 * Holds a card's texts, colours, clickability and listeners, and builds a new view from them on
 * every getView call. The listeners are copied onto the view at that moment, so they must be set
 * before getView for that view to get them.
 */
package bridetia.memarathi;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A card of the view_card layout: its title in titleColor over its description, framed in its
 * colour. It has no overflow menu. Taps and long presses go to the listeners set on it.
 */
public class MyPlayCard {
	private String title;
	private String description;
	private String color;
	private String titleColor;
	private boolean isClickable;
	private View.OnClickListener onClickListener;
	private View.OnLongClickListener onLongClickListener;

	public MyPlayCard(String title, String description, String color,
			String titleColor, boolean hasOverflow, boolean isClickable) {
		this.title = title;
		this.description = description;
		this.color = color;
		this.titleColor = titleColor;
		this.isClickable = isClickable;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		onLongClickListener = listener;
	}

	/**
	 * Inflates the card for the given list.
	 */
	public View getView(ViewGroup parent) {
		// Passing false for attachToRoot returns the view unattached, and CardUI.addCard adds it
		// itself. The parent still supplies the layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card, parent, false);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(title);
		// Color.parseColor takes forms such as #RRGGBB, #AARRGGBB or a colour name, and throws
		// IllegalArgumentException on anything else. Both colour strings must be in such a form.
		titleView.setTextColor(Color.parseColor(titleColor));
		((TextView) view.findViewById(R.id.description)).setText(description);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.WHITE);
		// The frame is white inside, with an 8-pixel border in the card's colour.
		frame.setStroke(8, Color.parseColor(color));
		View playcard = view.findViewById(R.id.playcard);
		playcard.setBackgroundDrawable(frame);
		playcard.setOnClickListener(onClickListener);
		playcard.setOnLongClickListener(onLongClickListener);
		// This runs after setOnClickListener, which itself makes the view clickable. So a card
		// built with isClickable false stays unclickable, while setOnLongClickListener still makes
		// it long-clickable.
		playcard.setClickable(isClickable);
		return view;
	}
}
