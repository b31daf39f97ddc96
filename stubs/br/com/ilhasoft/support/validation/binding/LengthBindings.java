// Stand-in for the form-validation library's length binding adapters, written for this app: the
// generated bindings call these to put rules on text fields, which Validator checks.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.ViewRules;

/** Length rules set from layouts through data binding. */
public final class LengthBindings {

    private LengthBindings() {
    }

    /** When {@code empty} is true, the field must hold more than blanks. */
    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        if (empty) {
            ViewRules.put(view, ViewRules.REQUIRED, 0, errorMessage, autoDismiss);
        }
    }

    /** The field must hold at least {@code minLength} characters. */
    public static void bindingMinLength(TextView view, int minLength, String errorMessage, boolean autoDismiss) {
        ViewRules.put(view, ViewRules.MIN_LENGTH, minLength, errorMessage, autoDismiss);
    }

    /** The field may hold at most {@code maxLength} characters. */
    public static void bindingMaxLength(TextView view, int maxLength, String errorMessage, boolean autoDismiss) {
        ViewRules.put(view, ViewRules.MAX_LENGTH, maxLength, errorMessage, autoDismiss);
    }
}
