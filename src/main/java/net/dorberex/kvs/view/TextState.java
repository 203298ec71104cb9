/*
 * Strings and a selected index used by StatefulTextWidget.
 */
package net.dorberex.kvs.view;

final class TextState {
    public String[] values = new String[0];
    public int index = 0;

    public final String getVal() {
        if (this.values == null || this.values.length == 0) {
            return "";
        }
        // An index past the end is reset to 0 and kept, so with two values index 5 yields
        // values[0].
        if (this.values.length <= this.index) {
            this.index = 0;
        }

        return this.values[this.index];
    }
    TextState() {
    }
}
