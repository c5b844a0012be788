package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.NumberDocument;

import java.text.ParseException;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Special spinner implemented via a spinner linked with a NumberDocument to ensure the editable portion of the field only contains numerical content.
 */
@Version("%full_filespec: NumberSpinner.java,3:java:J#1 %")
public class NumberSpinner extends JSpinner{

    private static final long serialVersionUID = 1L;

    /** Document associated with the Spinner.*/
    private final NumberDocument<JSpinner> numberDocument = new NumberDocument<JSpinner>(this){
        private static final long serialVersionUID = 1L;
        @Override
        public void valueModified() {
           // Caret position in the editor's text field before committing.
           int dot = ((DefaultEditor) NumberSpinner.this.getEditor()).getTextField().getCaret().getDot();
            // Text that does not parse leaves the previous model value in place. The error is
            // ignored so typing can continue.
            try {
                getComponent().commitEdit();
                // commitEdit can move the caret, so its position is restored afterwards
            } catch (ParseException pe) {
            }
            ((DefaultEditor) NumberSpinner.this.getEditor()).getTextField().getCaret().setDot(dot);
        }
    };

    /**
     * Constructs a dedicated spinner controlling the input of its text field.
     * @param current - number for the spinner field to start with.
     * @param low - number that is the lowest number that can be entered.
     * @param high - number that is the highest number that can be entered.
     * @param interval - size of increment/decrement for this spinner.
     */
    public NumberSpinner(int current, int low, int high, int interval){
        // SpinnerNumberModel rejects values unless low <= current <= high.
        super(new SpinnerNumberModel(current, low, high , interval));
        ((DefaultEditor) getEditor()).getTextField().setDocument(numberDocument);
        // The new document starts empty. Firing a change makes the editor, which listens to the
        // spinner, show the model's current value in it.
        fireStateChanged();
    }
}
