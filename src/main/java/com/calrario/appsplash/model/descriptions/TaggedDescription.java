package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.model.Tag;

import java.util.List;

/**
 * An item linked to tags of its feature's tag tree.
 */
public interface TaggedDescription {

    List<Tag> getTags();
}
