// Stand-in for the Play Games SDK's sign-in result (AuthenticationResult): whether the player is signed in.
package unnamed;

public final class SignInResult {
    public final boolean isAuthenticated;

    public SignInResult(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }
}
