// Stand-in for the Play Games SDK's sign-in request: asks a SignInManager to sign the player in again.
package unnamed;

public final class SignInCall {
    public final SignInManager manager;

    /** The byte is the request kind the app passes; the stand-in has one kind only, so it is not kept. */
    public SignInCall(SignInManager manager, byte kind) {
        this.manager = manager;
    }
}
