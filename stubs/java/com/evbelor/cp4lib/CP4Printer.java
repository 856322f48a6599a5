// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib;

/** A printer found on the local network. */
public class CP4Printer {
    private final String name;
    private final String addr;

    public CP4Printer(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CP4Printer && String.valueOf(addr).equals(String.valueOf(((CP4Printer) o).addr));
    }

    @Override
    public int hashCode() {
        return String.valueOf(addr).hashCode();
    }
}
