/*
 * Decrypts a bundled asset into a JSON array of status messages and shows each one as a card in a
 * non-swipeable list, in random order. When the view is created, setUpViews builds an AES key from
 * the static password, reads the whole asset through read, decrypts it with decryptMsg, and stores
 * the text in the static decryptedJson. It then parses that text and adds one card per entry, each
 * with a tap action that copies the message and a long-press action that shares it. Decryption and
 * JSON failures are only printed, so the screen still appears, possibly with fewer cards or none.
 */
package bridetia.memarathi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridetia.memarathi.cardsui.objects.CardStack;
import bridetia.memarathi.cardsui.views.CardUI;

public class UkhanaFragment extends Fragment {

    private View parentView;
    private CardUI mCardView;
    /**
     * Static, so it is shared by every instance and outlives the fragment; setUpViews overwrites
     * it on each successful decryption.
     */
    public static String decryptedJson = null;
    public static String password = "REPLACE_WITH_KEY";
    /**
     * Ten colors; cards use colors[i%10], so the eleventh card (i=10) starts over at the first
     * color.
     */
    public static String[] colors = {"#f2a400","#e00707","#4ac925","#00d5f2","#ffa02d38","#ff8d8d8d","#ff33b6ea","#f2a400","#e00707","#4ac925"};
    public static int flag = 1;
    Vibrator vibe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.notification_template_media, container, false);
        setUpViews(parentView);
        return parentView;
    }

    private void setUpViews(View parentView) {
        // Kept in a field because both card listeners vibrate through it after setUpViews has
        // returned.
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        try {

            // If key creation or decryption throws, decryptedJson is not assigned and keeps
            // whatever value it held before, since it is static.
            SecretKey secret = generateKey();
            decryptedJson=decryptMsg(read(), secret);

        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidParameterSpecException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        mCardView = (CardUI) parentView.findViewById(R.id.cardsview);
        // With swiping off, every added card stays in the list.
        mCardView.setSwipeable(false);

        final CardStack stackPlay = new CardStack();
        stackPlay.setTitle("Status");

        try {
            JSONArray arr = new JSONArray(decryptedJson);
            Random r = new Random();
            int index;
            // Worked example: with 5 entries, at i=3 nextInt(2) gives 0 or 1, so index is 3 or 4.
            for (int i = 0; i< arr.length(); i++){
                // random entry among those not shown yet (i to the end); the entry at i then takes
                // its place, so each entry shows once, in random order
                index = i + r.nextInt(arr.length() - i);
                final String status = (((JSONObject)arr.get(index)).getString("Status"));
                arr.put(index, arr.get(i));
                // The title is the first 20 characters of the message, so each Status needs at
                // least 20 characters; a shorter one makes substring throw, and that exception is
                // not a JSONException, so the catch below does not handle it.
                MyPlayCard myPlayCard = new MyPlayCard(status.substring(0,20),status,colors[i%10],colors[i%10],false,true);
                myPlayCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tap: a short vibration, then the full message goes to the system
                        // clipboard with the label "Status".
                        vibe.vibrate(50);
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Status",status);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(v.getContext(), "Text Copied", Toast.LENGTH_LONG).show();
                    }
                });

                myPlayCard.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        vibe.vibrate(50);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, status);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share Via:"));
                        Toast.makeText(v.getContext(), "Long click done", Toast.LENGTH_LONG).show();
                        // Returning true marks the long press as handled, so the tap listener does
                        // not also fire for it.
                        return true;
                    }
                });
                mCardView.addCard(myPlayCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(getActivity(), "Single Click to Copy Message & Long Click to Share", Toast.LENGTH_LONG).show();
        // Called once, after every card has been added.
        mCardView.refresh();
    }

    public static String decryptMsg(byte[] cipherText, SecretKey secret) throws
            NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // The mode and padding must match those used to produce the asset, or doFinal fails with a
        // padding or block size exception.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // AES accepts only 16, 24 or 32 byte keys; any other length from generateKey makes init
        // throw InvalidKeyException, which setUpViews catches.
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // The plain text is decoded as UTF-8, so the asset must hold UTF-8 JSON.
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }
    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key bytes are the password encoded with the platform default charset, used directly
        // with no hashing or derivation.
        return new SecretKeySpec(password.getBytes(), "AES");
    }

    public byte[] read(){
        byte[] fileData=null;
        try {
            InputStream stream = getActivity().getAssets().open("ukhana.txt");
            // available() is taken as the full asset length, and readFully then fills exactly that
            // many bytes.
            int size=stream.available();
            fileData=new byte[size];
            DataInputStream dis=new DataInputStream(stream);
            dis.readFully(fileData);
            dis.close();
        } catch (IOException e) {
            // On failure the method returns null instead of throwing.
            e.printStackTrace();
        }

        return fileData;
    }
}
