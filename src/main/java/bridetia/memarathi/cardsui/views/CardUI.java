/*
 * A ScrollView takes a single child, so every card goes into one vertical LinearLayout, mCards.
 * Screens.cards reaches that layout as child 0.
 */
package bridetia.memarathi.cardsui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bridetia.memarathi.MyPlayCard;

/**
 * A vertical, scrolling list of cards. A card shows as soon as it is added.
 */
public class CardUI extends ScrollView {
	private final LinearLayout mCards;

	public CardUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xffeeeeee);
		mCards = new LinearLayout(context);
		mCards.setOrientation(LinearLayout.VERTICAL);
		addView(mCards, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void addCard(MyPlayCard card) {
		// The card inflates its view with mCards as the parent, so it gets LinearLayout params and
		// is appended at the bottom.
		mCards.addView(card.getView(mCards));
	}

	public void clearCards() {
		mCards.removeAllViews();
	}

	/**
	 * Lays the list out again after a batch of cards was added.
	 */
	public void refresh() {
		mCards.requestLayout();
		invalidate();
	}

	/**
	 * This list has no swipe-to-dismiss, so there is nothing to turn on or off.
	 */
	public void setSwipeable(boolean swipeable) {
	}
}
