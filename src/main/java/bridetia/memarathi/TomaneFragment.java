/*
 * Builds a screen of cards from an encrypted JSON asset, following the same steps as the other
 * status fragments with its own asset and layout. setUpViews gets the bytes from read and a key
 * from generateKey, and decryptMsg decodes the plaintext as UTF-8 into the static decryptedJson.
 * That text is parsed as an array of objects with a "Status" field, shuffled, and turned into
 * cards. A tap on a card copies its text and a long press shares it. Checked exceptions from
 * decrypting and parsing are printed and swallowed, and a hint toast shows before the card view
 * refreshes.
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

public class TomaneFragment extends Fragment {
    private View parentView;
    private CardUI mCardView;
    /**
     * Its bytes form the AES key directly, so any replacement must keep a length of 16, 24 or 32
     * bytes.
     */
    public static String password = "royal2015technol";
    /**
     * Static, so all instances share the last text that decrypted successfully.
     */
    public static String decryptedJson = null;
    public static String[] colors = {"#f2a400", "#e00707", "#4ac925", "#00d5f2", "#ffa02d38", "#ff8d8d8d", "#ff33b6ea", "#f2a400", "#e00707", "#4ac925"};
    public static int flag=1;
    /**
     * Set at the top of setUpViews, before the card listeners that use it are created.
     */
    Vibrator vibe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain a CardUI with the id cardsview.
        parentView = inflater.inflate(R.layout.notification_template_media, container, false);
        setUpViews(parentView);
        return parentView;
    }


    private void setUpViews(final View parentView) {
        // Called from onCreateView, while the fragment is attached, so getActivity is available.
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        //----------------Decryption----------------//
        {
            try {
                SecretKey secret = generateKey();
                // decryptedJson is static and assigned only on success. After a failure it keeps
                // the text from an earlier call, or null if there was none.
                decryptedJson = decryptMsg(read(), secret);
            }
            catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
            catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            catch (InvalidParameterSpecException e) {
                e.printStackTrace();
            }
            catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
            catch (InvalidKeyException e) {
                e.printStackTrace();
            }
            catch (BadPaddingException e) {
                e.printStackTrace();
            }
            catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }


        mCardView = (CardUI) parentView.findViewById(R.id.cardsview);
        mCardView.setSwipeable(false);


        CardStack stackPlay = new CardStack();
        stackPlay.setTitle("Status");
        try {
            // The text must parse as a JSON array, whose elements are swapped in place during the
            // loop.
            JSONArray arr =new JSONArray(decryptedJson);
            Random r = new Random();
            int index;
            for (int i=0;i<arr.length();i++) {
                // index is drawn from the entries not shown yet (i to the end), and the entry at i
                // then takes its place, so each entry shows once, in random order.
                index = i + r.nextInt(arr.length() - i);
                // Each element is cast to a JSON object and must carry "Status". A missing key
                // throws JSONException, which ends the loop and keeps the cards already added.
                final String status = ((JSONObject) arr.get(index)).getString("Status");
                // Worked example with 2 entries: i=0 draws slot 0 or 1. If it draws 1, entry 1 is
                // shown and entry 0 moves to slot 1 for the final step.
                arr.put(index, arr.get(i));
                MyPlayCard myPlayCard;
                // The title is the text's first 20 characters. Both colors come from the shown
                // position i modulo 10.
                myPlayCard = new MyPlayCard(status.substring(0,20), status, colors[i%10], colors[i%10], false, true);
                // The captured final status ties each card's actions to its own full text.
                myPlayCard.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        vibe.vibrate(50);
                        ClipboardManager clipboard = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Status", status);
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
                        // The chooser lets the user pick an app on every long press.
                        startActivity(Intent.createChooser(sendIntent,"Share Via:"));
                        Toast.makeText(v.getContext(), "Long click done", Toast.LENGTH_LONG).show();
                        // Returning true consumes the long press, so no tap action follows.
                        return true;
                    }
                });
                mCardView.addCard(myPlayCard);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Appears whether or not any cards were built.
        Toast.makeText(getActivity(), "Single Click to Copy Message & Long Click to Share", Toast.LENGTH_LONG).show();

        // Called once, after the loop has added every card.
        mCardView.refresh();
    }
    public static String decryptMsg(byte[] cipherText, SecretKey secret)
            throws NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidParameterSpecException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException, UnsupportedEncodingException {

        // ECB takes no IV, so init needs only the key. Ciphertext that is not a multiple of 16
        // bytes raises IllegalBlockSizeException, and a wrong key usually raises
        // BadPaddingException.
        Cipher cipher=Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // The unpadded plaintext bytes are decoded as UTF-8.
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }


    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException{
        // The key bytes come from getBytes in the platform default charset.
        return new SecretKeySpec(password.getBytes(), "AES");
    }

    public byte[] read(){
        int size;
        InputStream stream;
        byte[] fileData = null;
        try {
            // Opens this fragment's own asset file.
            stream = getActivity().getAssets().open("tomane.txt");
            size = stream.available();
            fileData = new byte[size];
            final DataInputStream dis = new DataInputStream(stream);
            // readFully fills the buffer entirely or throws EOFException, which the IOException
            // catch handles.
            dis.readFully(fileData);
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the asset could not be opened; otherwise the allocated buffer, even if a later
        // read failed.
        return fileData;
    }
}
