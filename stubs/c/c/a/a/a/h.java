// Stand-in for the billing library (billing services are not rebuilt): a purchase's details.
package c.c.a.a.a;

public class h {
}
