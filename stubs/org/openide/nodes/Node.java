package org.openide.nodes;

/**
 * Stand-in for the IDE's Node: a node of the IDE's trees, such as the project desktop.
 */
public class Node {
}
