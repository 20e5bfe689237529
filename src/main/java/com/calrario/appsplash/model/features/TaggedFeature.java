package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.TagNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature whose items hang in a tag tree. allTags gets a node once for every item tagged with
 * it, so it may hold a node several times.
 */
public abstract class TaggedFeature extends Feature {

    private TagNode treeRoot;
    private List<TagNode> allTags = new ArrayList<TagNode>();

    public TagNode getTreeRoot() {
        return treeRoot;
    }

    public void setTreeRoot(TagNode treeRoot) {
        this.treeRoot = treeRoot;
    }

    public List<TagNode> getAllTags() {
        return allTags;
    }
}
