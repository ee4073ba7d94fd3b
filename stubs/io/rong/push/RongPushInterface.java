// Stand-in for the Rong push SDK's interface class, which is not in the project: the conversation types
// a push broadcast names by number (the numbers are this stand-in's own).
package io.rong.push;

public class RongPushInterface {

    public enum ConversationType {
        PRIVATE(1), SYSTEM(2), PUSH_SERVICE(3);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        /** The type with this number, or null for an unknown number. */
        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
