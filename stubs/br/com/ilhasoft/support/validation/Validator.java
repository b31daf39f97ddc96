// Stand-in for the form-validation library's validator, written for this app: it checks the rules
// the binding's layout put on its text fields and shows each field's error.
package br.com.ilhasoft.support.validation;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Checks every rule on the text fields of one binding's layout. */
public class Validator {

    private final ViewDataBinding binding;

    public Validator(ViewDataBinding binding) {
        this.binding = binding;
    }

    /**
     * Checks every field that has rules (hidden ones too): a failing field shows its first broken
     * rule's error, a passing one has its error cleared. True when all pass.
     */
    public boolean validate() {
        // The rules are set when the binding first executes; make sure it has.
        binding.executePendingBindings();
        return validateTree(binding.getRoot());
    }

    private static boolean validateTree(View view) {
        boolean valid = true;
        if (view instanceof TextView && ViewRules.hasRules(view)) {
            String error = ViewRules.firstError((TextView) view);
            ViewRules.showError((TextView) view, error);
            valid = error == null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                valid &= validateTree(group.getChildAt(i));
            }
        }
        return valid;
    }
}
