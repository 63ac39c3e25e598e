/*
 * Holds only a title, which setTitle sets.
 */
package bridetia.memarathi.cardsui.objects;

/**
 * A titled group of cards.
 */
public class CardStack {
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
}
