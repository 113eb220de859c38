/*
 * Turns SQL source text into an array of tokens for SqlParser. Each token may be a SQL string
 * literal, a "$" variable, a bracket-quoted word, a decimal number, or whatever the inherited
 * lexer() accepts. Runs of whitespace and "#" line comments between tokens are skipped. getLexeme
 * also requires that the whole input is consumed.
 */
package org.codehaus.lorvitia.parser;

import jfun.parsec.Lexers;
import jfun.parsec.Parser;
import jfun.parsec.Parsers;
import jfun.parsec.Scanners;
import jfun.parsec.Tok;
import jfun.parsec.Tokenizer;
import jfun.parsec.pattern.Patterns;
import jfun.parsec.tokens.Tokens;

final class SqlLexer extends JrcParser{
	private static final Parser<Tok> stringlit = Lexers.sqlStringLiteral();
	private static final Parser<Tok> quoted_word = Scanners.lexer("quoted word",
			Scanners.quoted('[', ']'), new Tokenizer(){
		public Object toToken(CharSequence cs, int from, int len) {
			// Drops the enclosing brackets and makes a plain word token, so a name may contain
			// spaces: "[table 1]" (from=0, len=9) becomes "table 1".
			return Tokens.word(cs.subSequence(from+1, from+len-1).toString());
		}
	});
	/**
	 * A "$" followed by word characters. The token text drops the "$" and is typed with the kind
	 * VAR, which the grammar matches with Terms.myParser.
	 */
	private static final Parser<Tok> var = Scanners.lexer(
			Scanners.isPattern(Patterns.isChar('$').seq(Patterns.isWord()), "variable name"), 
			new Tokenizer(){
				public Object toToken(CharSequence cs, int from, int len) {
					return Tokens.my(cs.subSequence(from+1, from+len).toString(), VAR);
				}
			} 
		);
	private static Parser<Tok> lexer = Parsers.plus(stringlit, var, quoted_word,
			Lexers.decimal(), lexer());
	/**
	 * Zero or more whitespace runs or "#" comments, so two tokens may also touch with nothing
	 * between them.
	 */
	private static Parser<?> delim = Parsers.plus(
			Scanners.isWhitespaces(), 
			Scanners.isLineComment("#")
		).many();
	private static Parser<Tok[]> lexeme = Scanners.lexeme(delim, lexer);
	static Parser<Tok[]> getLexeme(){
		// Adding eof makes any leftover text that cannot be tokenized an error rather than being
		// ignored.
		return lexeme.followedBy(Parsers.eof());
	}
}
