// Stands in for Sentry's ClientReport (shrunk clientreport.b_2): a client report an envelope item carries.
package io.sentry.clientreport;

public class b_2 {
}
