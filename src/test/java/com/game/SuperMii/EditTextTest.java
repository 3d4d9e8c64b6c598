/*
 * Opens the edit box the way the game does, through ShowTextView, then builds EditTextActivity
 * from the intent that call started. It checks the text and end-of-edit calls sent to the native
 * side. The field is found as the focused view, since onCreate requests focus on it.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EditTextTest extends GameTest {
    private ActivityController<EditTextActivity> show(String initText, String tipText, int mode, boolean autoLine) {
        UtilityHelper.ShowTextView(initText, tipText, mode, autoLine);
        return Robolectric.buildActivity(EditTextActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    private static EditText field(EditTextActivity editor) {
        return (EditText) editor.findViewById(android.R.id.content).getRootView().findFocus();
    }

    @Test
    public void typingAndDoneReachTheGame() {
        // The starting text is not heard, so CALLS stays empty until the field changes.
        EditTextActivity editor = show("你好", "name?", 0, false).get();
        assertSame(editor, EditTextActivity.getInstance());
        EditText field = field(editor);
        assertEquals("你好", field.getText().toString());
        assertEquals("name?", field.getHint().toString());

        // setText fires the watcher once, which gives the false call, and Done then sends the same
        // text with true.
        field.setText("你好!");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(editor.isFinishing());
        assertEquals("[nativeOnTextViewChange(你好!, false), nativeOnTextViewChange(你好!, true)]", ShadowUtilityHelper.CALLS.toString());
    }

    @Test
    public void hideClosesTheOpenBox() {
        // With no box open, HideTextView sends nothing, as the single call heard at the end shows.
        UtilityHelper.HideTextView();
        ActivityController<EditTextActivity> controller = show("abc", "", 0, false);
        UtilityHelper.HideTextView();
        assertTrue(controller.get().isFinishing());
        // Destroying the activity that owns sInstance clears getInstance.
        controller.destroy();
        assertNull(EditTextActivity.getInstance());
        assertEquals("[nativeOnTextViewChange(abc, true)]", ShadowUtilityHelper.CALLS.toString());
    }

    @Test
    public void modeAndAutoLineReachTheField() {
        EditText number = field(show("", "", 2, false).get());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, number.getInputType());
        assertEquals(1, number.getMaxLines());
        EditText lines = field(show("", "", 0, true).get());
        // autoLine true turns single line off, which adds the multi-line flag to the text class.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, lines.getInputType());
    }
}
