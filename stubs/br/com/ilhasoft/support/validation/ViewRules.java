// Stand-in for the form-validation library's rule store, written for this app: the length rules
// that data bindings put on text fields, kept per view until the view is gone.
package br.com.ilhasoft.support.validation;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Length rules of text fields, and how a field shows its error. */
public final class ViewRules {

    public static final int REQUIRED = 0;
    public static final int MIN_LENGTH = 1;
    public static final int MAX_LENGTH = 2;

    private static final Map<View, Map<Integer, Rule>> RULES = new WeakHashMap<>();

    private ViewRules() {
    }

    private static final class Rule {
        final int kind;
        final int length;
        final String message;

        Rule(int kind, int length, String message) {
            this.kind = kind;
            this.length = length;
            this.message = message;
        }

        /** The error for {@code text}, or null when it passes. */
        String check(CharSequence text) {
            boolean ok;
            if (kind == REQUIRED) {
                ok = text.toString().trim().length() > 0;
            } else if (kind == MIN_LENGTH) {
                ok = text.length() >= length;
            } else {
                ok = text.length() <= length;
            }
            if (ok) {
                return null;
            }
            if (message != null) {
                return message;
            }
            if (kind == REQUIRED) {
                return "This field is required";
            }
            return String.format(kind == MIN_LENGTH ? "At least %d characters" : "At most %d characters", length);
        }
    }

    /**
     * Puts a rule of {@code kind} on {@code view}, replacing an earlier one of that kind. A null
     * message uses a default one; autoDismiss clears the error as soon as the text changes.
     */
    public static void put(TextView view, int kind, int length, String message, boolean autoDismiss) {
        Map<Integer, Rule> rules = RULES.get(view);
        if (rules == null) {
            rules = new LinkedHashMap<>();
            RULES.put(view, rules);
            if (autoDismiss) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        showError(view, null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        rules.put(kind, new Rule(kind, length, message));
    }

    static boolean hasRules(View view) {
        return RULES.containsKey(view);
    }

    /** The error of the first rule {@code view}'s text breaks, or null when all pass. */
    static String firstError(TextView view) {
        CharSequence text = view.getText() == null ? "" : view.getText();
        for (Rule rule : RULES.get(view).values()) {
            String error = rule.check(text);
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    /** Shows (or with null, clears) the error on the field's TextInputLayout, else on the field. */
    static void showError(TextView view, String error) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                ((TextInputLayout) parent).setError(error);
                return;
            }
        }
        view.setError(error);
    }
}
