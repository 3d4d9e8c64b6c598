/*
 * Runs a full-screen text field for the native game. initText fills static settings, onCreate
 * reads them, and every edit is sent to the game as UTF-8 bytes with endEdit false. Done, back and
 * closeEditTextActivity all end the edit through one path, which sends the final text with endEdit
 * true and then finishes. The static sInstance lets other code reach the open box, and only the
 * activity that set it clears it.
 */
package com.game.SuperMii;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

/**
 * 文字输入框：把输入的文字实时回调给C++，完成、返回或关闭时回调结束编辑。
 */
public class EditTextActivity extends Activity {

    /**
     * Keyboards in the order of the engine's edit box input modes: any text, e-mail, number,
     * phone, URL, decimal, single line.
     */
    private static final int[] INPUT_TYPES = {
            InputType.TYPE_CLASS_TEXT,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
            InputType.TYPE_CLASS_PHONE,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
            InputType.TYPE_CLASS_TEXT,
    };

    private static EditTextActivity sInstance;

    private static String sInitText = "";
    private static String sTipText = "";
    /**
     * Index into INPUT_TYPES, so it must lie from 0 to 6; any other value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    private static int sMode = 0;
    private static boolean sAutoLine = false;

    private EditText mEditText;

    public static EditTextActivity getInstance() {
        return sInstance;
    }

    /**
     * Called right after the activity is started, before it is created: onCreate reads these.
     */
    public static void initText(String initText, String tipText, int mode, boolean autoLine) {
        sInitText = initText;
        sTipText = tipText;
        sMode = mode;
        sAutoLine = autoLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mEditText = new EditText(this);
        mEditText.setInputType(INPUT_TYPES[sMode]);
        // autoLine false keeps one line, and true allows wrapping and adds the multi-line input
        // flag.
        mEditText.setSingleLine(!sAutoLine);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The text is set before the watcher is added, so the starting text is not sent back to
        // the game.
        mEditText.setText(sInitText);
        mEditText.setHint(sTipText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                sendText(false);
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false and fall through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeEditTextActivity();
                return true;
            }
            return false;
        });
        setContentView(mEditText);
        mEditText.requestFocus();
    }

    private void sendText(boolean endEdit) {
        UtilityHelper.nativeOnTextViewChange(mEditText.getText().toString().getBytes(StandardCharsets.UTF_8), endEdit);
    }

    @Override
    public void onBackPressed() {
        closeEditTextActivity();
    }

    public void closeEditTextActivity() {
        // Done, back and HideTextView may all come for one edit: the end is sent once.
        if (isFinishing()) {
            return;
        }
        sendText(true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer box may already have replaced sInstance by the time an older one is destroyed,
        // so only the owner clears it.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
