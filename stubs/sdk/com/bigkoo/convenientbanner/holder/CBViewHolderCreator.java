package com.bigkoo.convenientbanner.holder;

/** Stand-in for ConvenientBanner's CBViewHolderCreator: written from this app's calls. Makes a new Holder for each page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
