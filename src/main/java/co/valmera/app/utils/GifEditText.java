/*
 * An EditText that accepts images committed by the keyboard. When an input connection opens, it
 * advertises the MIME types in imgTypeString and wraps the connection so commits reach
 * inputContentListener. The listener takes up any read grant, checks the content's type against
 * the same list and hands accepted content to the registered callback.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class GifEditText extends AppCompatEditText {

    /**
     * Read each time an input connection is created, so a change made through setImgTypeString
     * reaches the keyboard on the next connection.
     */
    private String[] imgTypeString;

    private KeyBoardInputCallback keyBoardInputCallback;

    public GifEditText(Context context) {
        super(context);
        initMimeTypes();
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMimeTypes();
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMimeTypes();
    }

    private void initMimeTypes(){
        imgTypeString = new String[]{
                "image/png",
                "image/jpeg",
        };
    }

    final InputConnectionCompat.OnCommitContentListener inputContentListener = new InputConnectionCompat.OnCommitContentListener() {
        @Override
        public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {

            // When the device runs Android 7.1 or later and the keyboard granted a read grant, the grant is taken up
            // before the URI is read. If that fails, the content is refused.
            if (androidx.core.os.BuildCompat.isAtLeastNMR1()) {
                // Only commits flagged with a read grant need requestPermission. Returning false
                // tells the keyboard the content was refused.
                if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        inputContentInfo.requestPermission();
                    } catch (Exception e) {
                        return false; // return false if failed
                    }
                }
            }

            // The first match wins. For example, image/gif matches neither image/png nor
            // image/jpeg and is refused.
            boolean supported = false;
            for (final String mimeType : imgTypeString) {
                if (inputContentInfo.getDescription().hasMimeType(mimeType)) {
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                return false;
            }

            // With no callback set, the content is still reported as accepted but is not used.
            if(keyBoardInputCallback != null){
                keyBoardInputCallback.onContentReceived(inputContentInfo, flags, opts);
            }

            return true;
        }
    };

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Tells the keyboard which content types this field takes, so it can offer only those.
        EditorInfoCompat.setContentMimeTypes(outAttrs, imgTypeString);
        // The wrapper sends commitContent calls to inputContentListener and passes all other calls
        // to the base connection.
        final InputConnection connection = InputConnectionCompat.createWrapper(ic, outAttrs, inputContentListener);
        return connection;
    }

    public void setKeyBoardInputCallbackListener(KeyBoardInputCallback callback){
        this.keyBoardInputCallback = callback;
    }

    public String[] getImgTypeString() {
        return imgTypeString;
    }

    /**
     * A null array would make the type check in inputContentListener throw when content arrives.
     */
    public void setImgTypeString(String[] imgTypeString) {
        this.imgTypeString = imgTypeString;
    }

    public interface KeyBoardInputCallback{
        void onContentReceived(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }

}
