// Stand-in for Play services' FIDO credential options (renamed credential): the request a sign-in call sends.
package credential;

public class CredentialOptions {}
