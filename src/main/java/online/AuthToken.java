/*
 * Builds the client's login text: a prefix chosen by the gadget flag, then a fixed number.
 */
package online;

import g2d.jlambda.Constants;

public class AuthToken {

    private boolean gadget;
    private static String version = Constants.VERSION;

    public AuthToken(boolean gadget) {
	this.gadget = gadget;
    }
    
    public String toMsg() {
	return "PLAClient_" + (gadget?"garuda":"online") + " " + 2754;
    }
}
