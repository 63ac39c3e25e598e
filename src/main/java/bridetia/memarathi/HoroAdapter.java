/*
 * Renders one row per match. getView reuses or inflates the row layout and parses the JSON text at
 * that position. It fills a title from both teams' short names, plus a description of the match
 * header and status and, when a batting team is present, both teams' innings scores. The context
 * must be an Activity, since it is cast to one to get the inflater.
 */
package bridetia.memarathi;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroAdapter extends ArrayAdapter<String> {
	Context mContext;
	int layoutResourceId;
	/**
	 * JSON object text, one entry per row, indexed directly by position.
	 */
	String data[] = null;

	public HoroAdapter(Context mContext, int layoutResourceId, String[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View listItem = convertView;

		if (listItem == null) {
			// A non-Activity context fails here with ClassCastException.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			listItem = inflater.inflate(layoutResourceId, parent, false);
		}

		TextView titleView = (TextView) listItem.findViewById(R.id.title);
				TextView descriptionView = (TextView) listItem
						.findViewById(R.id.description);

				// A missing key stops filling the row at the catch, which empties both texts so a
				// recycled row shows nothing of its earlier match.
				try {
					JSONObject objectItem = new JSONObject(data[position]);
					String team1 = objectItem.getJSONObject("team1").getString(
							"s_name");
					String team2 = objectItem.getJSONObject("team2").getString(
							"s_name");
					String team1id = objectItem.getJSONObject("team1").getString(
							"id");
					// The value is not kept, but a missing team2 id still ends the row in the
					// catch.
					objectItem.getJSONObject("team2").getString(
							"id");
					String batid = "";
					String batscore = "";

					String ballscore = "";
					String desc = objectItem.getJSONObject("header").getString(
							"match_desc");
					String status = objectItem.getJSONObject("header").getString(
							"status");

					// Without a batting team only the description and status are shown.
					if (objectItem.has("bat_team")) {
						JSONArray batinnings;
						batid = objectItem.getJSONObject("bat_team").getString("id");
						batinnings = objectItem.getJSONObject("bat_team").getJSONArray(
								"innings");

						// Each innings adds "score/wkts overs Overs, ". For example, score 120,
						// wkts 3 and overs 18.2 give "120/3 18.2 Overs, ", and a second innings is
						// appended after it.
						for (int i = 0; i < batinnings.length(); i++) {
							batscore += batinnings.getJSONObject(i).getString("score");
							batscore += "/"
									+ batinnings.getJSONObject(i).getString("wkts");
							batscore += " "
									+ batinnings.getJSONObject(i).getString("overs")
									+ " Overs, ";
						}

						objectItem.getJSONObject("bow_team").getString("id");
						JSONArray ballinnings;

						ballinnings = objectItem.getJSONObject("bow_team").getJSONArray(
								"innings");

						for (int i = 0; i < ballinnings.length(); i++) {
							ballscore += ballinnings.getJSONObject(i).getString("score");
							ballscore += "/"
									+ ballinnings.getJSONObject(i).getString("wkts");
							ballscore += " "
									+ ballinnings.getJSONObject(i).getString("overs")
									+ " Overs, ";
						}
						// The batting id picks which team name goes beside batscore: matching
						// team1's id puts team1 first, and anything else puts team2 first.
						if (batid.equals(team1id)) {
							descriptionView.setText(desc + "\n" + team1 + " - " + batscore
									+ "\n" + team2 + " - " + ballscore + "\n\n" + status);
						} else {
							descriptionView.setText(desc + "\n" + team2 + " - " + batscore
									+ "\n" + team1 + " - " + ballscore + "\n\n" + status);
						}
					} else {
						descriptionView.setText(desc + "\n" + status);
					}
					// Html.fromHtml turns HTML entities in the names into plain characters.
					titleView.setText(Html.fromHtml(team1 + " V " + team2));
				} catch (JSONException e) {
					titleView.setText("");
					descriptionView.setText("");
					e.printStackTrace();
				}

		return listItem;

	}

}
