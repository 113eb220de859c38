/*
 * Falls back to printing the node's own toString for any AST node; a null node prints nothing. The
 * constructor is private and one shared instance is returned by instance().
 */
package org.codehaus.lorvitia.codegen;

final class SimpleGenerator implements CodeGenerator<Object> {

    @Override
    public void generate(Object ast, AstPrinter printer) {
        if (ast != null) {
            printer.print(ast.toString());
        }
    }
    
    private SimpleGenerator() {
    }
    private static SimpleGenerator singleton = new SimpleGenerator();
    
    public static CodeGenerator<Object> instance() {
        return singleton;
    }
}
