package com.cybeto.cloudprinter.business.home.library;

import com.cybeto.cloudprinter.model.LibModel;

/**
 * Pairs a library with its subject selector state. Both are held by reference and can be replaced.
 */
public class LibraryItem {

    private SubjectPageState state;
    private LibModel lib;

    public LibraryItem(SubjectPageState state, LibModel lib) {
        this.state = state;
        this.lib = lib;
    }

    public SubjectPageState getState() {
        return state;
    }

    public void setState(SubjectPageState state) {
        this.state = state;
    }

    public LibModel getLib() {
        return lib;
    }

    public void setLib(LibModel lib) {
        this.lib = lib;
    }
}
